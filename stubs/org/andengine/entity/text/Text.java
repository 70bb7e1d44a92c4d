// Stand-in for AndEngine (GLES2-AnchorCenter): a text laid out with its font's measures (nothing is drawn).
// Lines break at '\n' and, with an AutoWrap, where a line would pass the auto-wrap width. The size is the widest line
// (the auto-wrap width when wrapping) by the line count times the font's line height. The character capacity is
// pCharactersMaximum, or the first text's length; visible characters (not whitespace) past it throw
// OutOfCharactersException.
package org.andengine.entity.text;

import java.util.ArrayList;

import org.andengine.entity.shape.Shape;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	/** 6 vertices (2 triangles) of x, y, packed colour, u, v per letter. */
	public static final int LETTER_SIZE = 6 * 5;

	protected final IFont mFont;
	protected final TextOptions mTextOptions;
	protected final int mCharactersMaximum;
	protected final IVertexBufferObject mTextVertexBufferObject;
	protected CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, PositionColorTextureCoordinatesShaderProgram.getInstance());
		this.mFont = pFont;
		this.mTextOptions = pTextOptions;
		this.mCharactersMaximum = pCharactersMaximum;
		this.mTextVertexBufferObject = new HighPerformanceVertexBufferObject(pVertexBufferObjectManager, LETTER_SIZE * pCharactersMaximum, DrawType.STATIC, true, null);
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) throws OutOfCharactersException {
		int characters = 0;
		for(int i = 0; i < pText.length(); i++) {
			if(!Character.isWhitespace(pText.charAt(i))) {
				characters++;
			}
		}
		if(characters > this.mCharactersMaximum) {
			throw new OutOfCharactersException("Characters: maximum: '" + this.mCharactersMaximum + "' required: '" + characters + "'.");
		}
		this.mText = pText;

		final ArrayList<String> lines = new ArrayList<String>();
		final AutoWrap autoWrap = this.mTextOptions.mAutoWrap;
		final float autoWrapWidth = this.mTextOptions.mAutoWrapWidth;
		for(final String line : pText.toString().split("\n", -1)) {
			if(autoWrap == AutoWrap.NONE) {
				lines.add(line);
			} else {
				Text.wrap(this.mFont, lines, line, autoWrap == AutoWrap.WORDS, autoWrapWidth);
			}
		}

		float width = autoWrapWidth;
		if(autoWrap == AutoWrap.NONE) {
			width = 0;
			for(final String line : lines) {
				width = Math.max(width, FontUtils.measureText(this.mFont, line));
			}
		}
		this.setSize(width, lines.size() * this.mFont.getLineHeight());
	}

	/** Breaks a line between words (or between any letters) so that no part passes pWidth, unless one word alone does. */
	private static void wrap(final IFont pFont, final ArrayList<String> pLines, final String pLine, final boolean pByWords, final float pWidth) {
		int start = 0;
		int end = 0;
		while(end < pLine.length()) {
			int next = end + 1;
			if(pByWords) {
				while(next < pLine.length() && pLine.charAt(next) != ' ') {
					next++;
				}
			}
			if(end > start && FontUtils.measureText(pFont, pLine.substring(start, next).trim()) > pWidth) {
				pLines.add(pLine.substring(start, end).trim());
				start = end;
			}
			end = next;
		}
		pLines.add(pLine.substring(start).trim());
	}

	@Override
	public IVertexBufferObject getVertexBufferObject() {
		return this.mTextVertexBufferObject;
	}

	@Override
	protected void onUpdateVertices() {
	}
}
