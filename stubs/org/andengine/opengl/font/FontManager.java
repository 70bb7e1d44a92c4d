// Stand-in for AndEngine (GLES2-AnchorCenter): the engine's font manager; fonts have no glyphs to update here.
package org.andengine.opengl.font;

public class FontManager {
}
