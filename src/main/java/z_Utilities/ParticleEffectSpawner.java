package z_Utilities;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;

/**
 * Sprays directional particles around a location.
 */
public class ParticleEffectSpawner {

	static Random random = new Random();

	/**
	 * All spreads must be positive, since Random.nextInt throws for a bound of 0 or less. A zero
	 * denominator gives infinite or NaN velocity.
	 */
	public static void particleEffectAtLocation_Directional(Location l, Particle particleType, int numberOfParticles,
			int horizontalSpread, int verticalSpread, double verticalOffset, int horizontalVelocitySpread,
			int horizontalVelocityDenominator, int verticalVelocitySpread, int verticalVelocityDenominator) {
		// THIS METHOD IS FOR DIRECTIONAL PARTICLES, AND DISPERSES THEM PRETTY RANDOMLY

		// VELOCITY TAKES VALUES FROM ZERO UPWARDS
		// LOW V = SLOW
		// HIGH V = FAST

		// SUBTRACTING HORIZONTALVELOCITYSPREAD / 2 lets the values go negative
		// then / the denominator that scales the power of the spray

		// ENSURE WE ARE USING A DIRECTIONAL PARTICLE
		// THESE ARE ALL OF THE ACCEPTED DIRECTIONAL PARTICLES

		if (particleType != Particle.EXPLOSION_NORMAL && particleType != Particle.END_ROD
				&& particleType != Particle.FIREWORKS_SPARK && particleType != Particle.WATER_BUBBLE
				&& particleType != Particle.WATER_SPLASH && particleType != Particle.WATER_WAKE
				&& particleType != Particle.SUSPENDED_DEPTH && particleType != Particle.CRIT
				&& particleType != Particle.CRIT_MAGIC

				&& particleType != Particle.SMOKE_NORMAL && particleType != Particle.SMOKE_LARGE
				&& particleType != Particle.VILLAGER_HAPPY && particleType != Particle.TOWN_AURA
				&& particleType != Particle.PORTAL && particleType != Particle.ENCHANTMENT_TABLE

				&& particleType != Particle.FLAME

				&& particleType != Particle.CLOUD && particleType != Particle.SNOW_SHOVEL) {
			Bukkit.getConsoleSender()
					.sendMessage("Non directional particle sent to particleEffectAtEntity_Directional");
			return;
		}

		// Height above l.getY() + verticalOffset is nextInt(verticalSpread * 10) / 10; spread 2
		// gives 0.0 to 1.9 in steps of 0.1. Count 0 in spawnParticle makes xV, yV, zV the
		// direction instead of a random spread.
		for (int i = 0; i < numberOfParticles; i++) {
			// Example: spread 100 and denominator 100 give (0..99 - 50) / 100, so -0.5 to 0.49.
			double xV = ((double) random.nextInt(horizontalVelocitySpread) - (horizontalVelocitySpread / 2))
					/ horizontalVelocityDenominator;
			double yV = (double) ((random.nextInt(verticalVelocitySpread)) - (verticalVelocitySpread / 2))
					/ verticalVelocityDenominator;
			double zV = ((double) random.nextInt(horizontalVelocitySpread) - (horizontalVelocitySpread / 2))
					/ horizontalVelocityDenominator;

			// GET THE NEXT RANDOM LOCATION WITHIN THE CIRCLE
			double rand = horizontalSpread * Math.sqrt(random.nextInt(100) / 100.00);
			// Taking sqrt of the fraction spreads points evenly over the disc area. With spread 3,
			// a fraction of 0.25 gives radius 1.5. Both fractions stop at 0.99.
			double theta = random.nextInt(100) / 100.00 * 2 * Math.PI;
			double xOffset = rand * Math.cos(theta);
			double zOffset = rand * Math.sin(theta);

			// RANDOMLY FLIP SIGN IN SOME DIRECTIONS // lopsided
			if (random.nextBoolean()) {
				xOffset *= -1;
			}
			if (random.nextBoolean()) {
				zOffset *= -1;
			}

			// FIND THE X,Y,Z VALUES BASED ON THE WORLD, ORIGIN LOCATION
			l.getWorld().spawnParticle(particleType, (l.getX() + xOffset),
					(l.getY() + verticalOffset + (double) random.nextInt(verticalSpread * 10) / 10), (l.getZ() + zOffset), 0, xV, yV,
					zV, 0, null /* data does not apply to directional particles */);
		}

	}

}
