/*
 * Wraps SharedPreferences in MODE_PRIVATE with empty-string defaults, and keeps the remembered
 * accounts in it as one string under a fixed file and key. getAccounts parses that string,
 * saveAccount rebuilds it with the new entry first and without older entries for the same account,
 * and putAccounts writes it back whole.
 */
package com.galneza.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Values kept in the app's preferences: the remembered accounts ("account:password:uid#" each,
 * the latest first) and what other parts store by file and key.
 */
public class SavedAccounts {
	private static final String FILE = "sjyx_accounts";
	private static final String KEY = "accounts";
	private Context context;

	public SavedAccounts(Context context) {
		this.context = context;
	}

	public String getString(String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public void putString(String file, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously, so a getString right after it sees the new value.
		editor.commit();
	}

	/** The remembered accounts, or null when there are none. */
	public List<HashMap<String, String>> getAccounts() {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// An empty stored value splits into one empty line, which has one part and is skipped, so
		// nothing saved gives an empty list and therefore null.
		for (String line : getString(FILE, KEY).split("#")) {
			// The -1 limit keeps empty trailing fields: "a:b:" yields three parts with an empty
			// uid instead of two parts, which would drop the entry.
			String[] parts = line.split(":", -1);
			if (parts.length == 3) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("account", parts[0]);
				map.put("password", parts[1]);
				map.put("uid", parts[2]);
				list.add(map);
			}
		}
		return list.isEmpty() ? null : list;
	}

	/** Replaces the remembered accounts with the given lines. */
	public void putAccounts(String lines) {
		putString(FILE, KEY, lines);
	}

	/** Remembers an account in front of the others, once. */
	public void saveAccount(String account, String password, String uid) {
		String lines = account + ":" + password + ":" + uid + "#";
		List<HashMap<String, String>> saved = getAccounts();
		if (saved == null) {
			saved = new ArrayList<HashMap<String, String>>();
		}
		for (HashMap<String, String> map : saved) {
			// Skipping the same account drops its older entry. For example, saved "b:2:9#a:1:8#"
			// and saveAccount("a", "3", "8") give "a:3:8#b:2:9#".
			if (!account.equals(map.get("account"))) {
				lines += map.get("account") + ":" + map.get("password") + ":" + map.get("uid") + "#";
			}
		}
		putAccounts(lines);
	}
}
