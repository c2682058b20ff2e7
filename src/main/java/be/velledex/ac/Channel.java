/*
 * Chat channel choices; each ACPlayer starts on GLOBAL.
 */
package be.velledex.ac;

public enum Channel {
	GLOBAL,PRIVATE
}
