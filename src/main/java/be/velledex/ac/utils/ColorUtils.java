package be.velledex.ac.utils;

public class ColorUtils {

	/**
	 * Turns & colour and format codes, e.g. "&c", into the § codes that chat shows.
	 */
	public static String toColors(String text) {
		return text.replaceAll("&([a-fk-or0-9])", "\u00a7$1");
	}
}
