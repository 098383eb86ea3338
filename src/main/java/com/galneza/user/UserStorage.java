package com.galneza.user;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The remembered accounts in a file on the shared storage ("account:password:uid#" each), so an
 * install that comes later can read them back.
 */
public class UserStorage {

	public static File file() {
		return new File(Environment.getExternalStorageDirectory(), "sjyx/accounts.txt");
	}

	/** Writes the lines; an account given first is put in front of them. */
	public void save(String account, String password, String uid, String lines) {
		if (!"".equals(account)) {
			lines = account + ":" + password + ":" + uid + "#" + lines;
		}
		try {
			file().getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file());
			out.write(lines.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The saved lines, or "" when there is no file. */
	public String read() {
		try {
			InputStream in = new FileInputStream(file());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
