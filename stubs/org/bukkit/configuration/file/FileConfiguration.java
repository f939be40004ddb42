// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Top-level keys of a YAML file. A value that is not set falls back to its default, and then to
 * null, 0 or false.
 */
public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	/**
	 * Host only: the file's values, or none when there is no file.
	 */
	public static FileConfiguration loadConfiguration(File file) {
		FileConfiguration config = new FileConfiguration();
		if (file.exists()) {
			try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Map<String, Object> loaded = new Yaml().load(in);
				if (loaded != null) config.values.putAll(loaded);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * Writes the values, and the defaults too when options().copyDefaults() is true.
	 */
	public void save(File file) {
		if (options.copyDefaults())
			for (Map.Entry<String, Object> entry : defaults.entrySet())
				values.putIfAbsent(entry.getKey(), entry.getValue());
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			file.getParentFile().mkdirs();
			try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
				new Yaml(dumperOptions).dump(values, out);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
