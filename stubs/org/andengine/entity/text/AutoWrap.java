// Stand-in for AndEngine (GLES2-AnchorCenter): how a text breaks lines longer than its auto-wrap width.
package org.andengine.entity.text;

public enum AutoWrap {
	NONE,
	WORDS;
}
