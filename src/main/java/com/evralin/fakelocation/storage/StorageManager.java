package com.evralin.fakelocation.storage;

/**
 * Process-wide singleton, made once in MyApp.onCreate.
 */
public class StorageManager {

	private static StorageManager instance;

	public static StorageManager getInstance() {
		if (instance == null)
			instance = new StorageManager();
		return instance;
	}
}
