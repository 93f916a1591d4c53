/*
 * Shared constants: three integer point states, plus storage paths and upload photo file names.
 * The string fields are static but not final, so any code can reassign them at runtime. TAKE_PHOTO
 * is computed once from the external storage directory when the class is loaded.
 */
package com.galverix.merchant.common;

import android.os.Environment;

public class Constants {
	/**
	 * The three states are 0, 1 and 2; code that compares against them relies on these values
	 * staying distinct.
	 */
	public static final int POINT_STATE_NORMAL = 0;
	public static final int POINT_STATE_SELECTED = 1;
	public static final int POINT_STATE_WRONG = 2;

	public static String SP_GUIDE = "show_guide";

	/**
	 * Holds a fixed absolute path rather than one resolved from Environment, unlike TAKE_PHOTO.
	 */
	public static String path = "/sdcard/myHead/";

	// 保存到sd卡的路径
	public static String path_card = "/sdcard/fintech";
	// sdcard的路径
	public static String IMAGE_FILE_LOCATION = "file:///sdcard/demo.jpg";
	// 指定选择和拍照都保存 的路径
	public static String TAKE_PHOTO = Environment.getExternalStorageDirectory() + "/image_tmp.jpg";

	// 上传照片
	public static String ID_RIGHT_PIC = "idRightPic.jpg";// 正面身份证照
	/**
	 * The photo names below are bare file names; the directory is supplied by whoever saves or
	 * uploads the files.
	 */
	public static String ID_WRONG_PIC = "idWrongPic.jpg";// 反面身份证照
	public static String HAND_RIGHT_PIC = "handRightPic.jpg";// 手持身份证照
	public static String ID_OBLIQUEPIC = "idObliquePic.jpg";// 身份证株加照
	public static String CLEAR_RIGHT_PIC = "clearRightPic.jpg";// 银行卡清晰正面照
	public static String CLEAR_WRONG_PIC = "clearWrongPic.jpg";// 银行卡清晰反面照
	public static String CREDIT_RIGHT_PIC = "creditRightPic.jpg";// 结算卡正面照
	public static String BUSINESS_PIC = "businessPic.jpg";// 营业执照（照片）
    public static String BUSINESS_DOOR = "businessDoor.jpg";// 门头照

}
