package z_Utilities;

/**
 * The armour slots an ArmorEquipEvent reports.
 */
public enum ArmorType {
	HELMET
}
