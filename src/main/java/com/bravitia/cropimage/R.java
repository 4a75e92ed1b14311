package com.bravitia.cropimage;

public final class R {
	private R() {
	}

	public static final class color {
		public static final int button_bg = 0x7f060036;
		public static final int button_bg_pressed = 0x7f060037;
		public static final int button_border = 0x7f060038;

		private color() {
		}
	}

	public static final class drawable {
		public static final int button_bg = 0x7f0800a6;
		public static final int button_pressed = 0x7f0800a8;
		public static final int camera_crop_height = 0x7f0800ab;
		public static final int camera_crop_width = 0x7f0800ac;
		public static final int ic_rotate_left = 0x7f080157;
		public static final int ic_rotate_right = 0x7f080158;
		public static final int indicator_autocrop = 0x7f080184;
		public static final int selector_crop_button = 0x7f080203;

		private drawable() {
		}
	}

	public static final class id {
		public static final int discard = 0x7f0900e1;
		public static final int image = 0x7f090144;
		public static final int rotateLeft = 0x7f09025f;
		public static final int rotateRight = 0x7f090260;
		public static final int save = 0x7f090268;

		private id() {
		}
	}

	public static final class layout {
		public static final int cropimage = 0x7f0c0042;

		private layout() {
		}
	}

	public static final class string {
		public static final int app_name = 0x7f100023;
		public static final int cancel = 0x7f100037;
		public static final int no_storage_card = 0x7f100123;
		public static final int not_enough_space = 0x7f100124;
		public static final int preparing_card = 0x7f100133;
		public static final int save = 0x7f10013f;
		public static final int saving_image = 0x7f100140;

		private string() {
		}
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f110008;
		public static final int CropButton = 0x7f11011a;

		private style() {
		}
	}

}
