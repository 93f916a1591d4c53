/*
 * Has no setters and no constructor arguments, so its fields stay null unless they are set
 * reflectively, as a JSON parser does.
 */
package com.galverix.merchant.module.image.bean;

/**
 * The upload reply's data: the name the server stored the file under, and the path it was sent
 * for.
 */
public class ImageUpLoad {
	private String fileName;
	private String path;

	public String getFileName() {
		return fileName;
	}

	public String getPath() {
		return path;
	}
}
