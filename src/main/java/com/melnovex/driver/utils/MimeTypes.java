package com.melnovex.driver.utils;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

public class MimeTypes {
	private Map<String, String> mMimeTypes = new HashMap<String, String>();
	private Map<String, Integer> mIcons = new HashMap<String, Integer>();

	public MimeTypes() {
	}

	public void put(String extension, String mimeType, int iconIdx) {
		put(extension, mimeType);
		mIcons.put(mimeType, Integer.valueOf(iconIdx));
	}

	/**
	 * Only the MIME type is lowercased. The extension key is stored as passed, while getMimeType
	 * looks it up lowercased, so keys with capital letters are never found.
	 */
	public void put(String extension, String mimeType) {
		mimeType = mimeType.toLowerCase();
		mMimeTypes.put(extension, mimeType);
	}

	public String getMimeType(String path) {
		String extension = FileUtils.getExtension(path);
		String mimeType = null;

		if (extension.length() > 0) {
			// The first character of the extension is dropped before the platform lookup. The
			// local table is still searched with the whole extension string.
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
					extension.substring(1));
			if (mimeType != null) {
				return mimeType;
			}
		}
		extension = extension.toLowerCase();
		mimeType = mMimeTypes.get(extension);
		if (mimeType == null) {
			mimeType = "*/*";
		}
		return mimeType;
	}

	/**
	 * Keyed by MIME type, so types that come only from the platform and were never put with an
	 * icon return 0.
	 */
	public int getIcon(String mimeType) {
		Integer icon = mIcons.get(mimeType);
		return icon == null ? 0 : icon.intValue();
	}
}
