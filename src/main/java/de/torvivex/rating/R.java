package de.torvivex.rating;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class string {
		public static final int rate_no=0x7f070087;
		public static final int rate_message=0x7f070086;
		public static final int rate_title=0x7f070088;
		public static final int rate_yes=0x7f070089;
		public static final int rate_later=0x7f070085;
		public static final int store_not_found=0x7f070099;
	}
}
