/*
 * Lays out a string as a row of glyph quads from the font atlas active at layout time, with
 * optional prefix and suffix icons, word wrapping at a given width, and horizontal and vertical
 * alignment. The constructors chain down to layout, which stores the settings and calls setText.
 * setText rebuilds glyphIds and glyphs, which update hands to the renderer as one batch. The
 * color, alpha, scale and y setters then edit the placed quads without redoing the layout.
 */
package com.solrania.core.graphics.opengl2d.text;

import com.solrania.core.graphics.opengl2d.animation.FrameSource;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;

public final class TextLabel extends Sprite {
    private FrameSource font;
    private String text;

    private float fontScale;
    private float charSpacing;
    /**
     * Added to each character code together with -32 to pick the atlas entry.
     */
    private int charBase;

    /**
     * Number of leading entries of glyphIds and glyphs in use; the arrays can be longer after a
     * shorter text.
     */
    private int glyphCount = 0;
	private int[] glyphIds;
	private TrailSegment[] glyphs;

    /**
     * charGap is added after every glyph and space; lineGap is added between lines on top of the
     * glyph height.
     */
    private float charGap = 1, lineGap = 3;
    private boolean wrap = false;
    private float maxLineWidth = 0;

    private int prefixId;
    private float prefixWidth, lineHeight;

    private int suffixId;
    private float suffixWidth, suffixHeight;

    private Alignment hAlign;
    private VerticalAlignment vAlign;

    public TextLabel(float x, float y, String text, float scale) {
        this(x, y, text, scale, Alignment.LEFT, VerticalAlignment.TOP);
    }
	
	public TextLabel(float x, float y, String text, Alignment hAlign, VerticalAlignment vAlign) {
		this(x, y, text, 0.5f, hAlign, vAlign);
	}

    private TextLabel(float x, float y, String text, float scale, Alignment hAlign, VerticalAlignment vAlign) {
        // Width 0 turns wrapping off and prefixId -1 means no prefix.
        this(x, y, 0, text, scale, hAlign, vAlign, -1, 16, 16);
    }

    public TextLabel(float x, float y, float width, String text, float scale, Alignment hAlign,
            VerticalAlignment vAlign, int prefixId, float prefixWidth, float lineHeight) {
        this(x, y, width, text, scale, 0, hAlign, vAlign, prefixId, prefixWidth, lineHeight, -1);
    }

    public TextLabel(float x, float y, float width, String text, float scale, int charBase, Alignment hAlign,
            VerticalAlignment vAlign, int prefixId, float prefixWidth, float lineHeight, int suffixId) {
        super(x, y);

        this.prefixId = prefixId;
        this.prefixWidth = prefixWidth;
        this.lineHeight = lineHeight;
        this.suffixId = suffixId;
        // The suffix is square, half the prefix width on each side.
        this.suffixWidth = prefixWidth * 0.5f;
        this.suffixHeight = suffixWidth;

        layout(width, text, charBase, hAlign, vAlign, scale);
    }

    public TextLabel(float y, float width, String text, Alignment hAlign,
            VerticalAlignment vAlign, int prefixId, float lineHeight, int suffixId, float suffixScale) {
        super(0, y);

        this.prefixId = prefixId;
        this.prefixWidth = 23;
        this.lineHeight = lineHeight;
        this.suffixId = suffixId;
        // Here the prefix width is fixed at 23 and the square suffix is suffixScale times that.
        this.suffixWidth = suffixScale * prefixWidth;
        this.suffixHeight = suffixWidth;

        layout(width, text, 0, hAlign, vAlign, 0.65f);
    }

    private void layout(float w, String t, int b, Alignment hA, VerticalAlignment vA, float s) {
        width = w;
        // Zero width means no wrapping; the LEFT and RIGHT alignments also use this width.
        wrap = (w != 0);

        font = SceneRenderer.activeAtlas;

        hAlign = hA;
        vAlign = vA;
        fontScale = s;

        charBase = b;
        // A space advances by seven times the font scale, plus charGap.
        charSpacing = s * 7;

        setText(t);
    }

    /**
     *
     * @param text
     *            The string to render.
     */
    public final void setText(String text) {
        // The same text returns without a new layout; text must be non-null because its length is
        // read next.
        if (this.text != null && this.text.equals(text))
            return;

        this.text = text;

        float cursorX = posX, cursorY = posY;
        float lineSkip, lineStart;
        int lastGlyphCount = 0, lastBreakIndex = 0;

        boolean firstWord = true, soloWord = false;
        final int textLen = text.length();

		// With charBase 0, 'A' (65) maps to asset 33 and a space (32) to 0; every code at or below
		// 32 - charBase, other than a newline, counts as a space.
		final int base = charBase - 32;
		
		int c, asset;

        /*
		 * Add space for prefix and suffix glyphs, if necessary.
		 */
        int neededGlyphCount = textLen;
        if (prefixId != -1) {
            neededGlyphCount++;
        }
        if (suffixId != -1) {
            neededGlyphCount++;
        }

		// The arrays only grow; TrailSegments already present are reused by index and reconfigured
		// below.
		if (glyphIds == null || glyphIds.length < neededGlyphCount) {
            glyphIds = new int[neededGlyphCount];
            glyphs = new TrailSegment[neededGlyphCount];
        }

        // Every glyph gets the height of 'A', so line spacing does not depend on the text.
        float glyphHeight = font.getHeight(base + (int) 'A') * fontScale;

        lineSkip = glyphHeight + lineGap;
        height = glyphHeight;
        maxLineWidth = 0;
        glyphCount = 0;

        lineStart = posX;

        if (prefixId != -1) {
            // Place the prefix right at the given position.
            glyphs[glyphCount] = new TrailSegment(cursorX + (prefixWidth / 2), cursorY,
                    prefixWidth, lineHeight);
            glyphIds[glyphCount++] = prefixId;

            // Move the cursor past the prefix and one space; lines start there.
            cursorX += prefixWidth + charSpacing + charGap;
            // Lines started by a newline or a wrap restart here, lining up with the text after the
            // prefix rather than under the prefix.
            lineStart = cursorX;
        }

		for (int i = 0; i < textLen; i++) {
			c = (int) text.charAt(i);
			
			if (c == '\n') {
                cursorY -= lineSkip;
                height += lineSkip;
                lastGlyphCount = glyphCount;
                lastBreakIndex = i;

				cursorX = lineStart;

                // After hitting a new line, the cursor is on the left side again. So we can't
                // safely break anymore 'til we find a word.
                firstWord = true;
                soloWord = false;

                continue;
			}
			
			asset = c + base;
			
			if (asset <= 0) {
                // A space: remember it as the last place where the line may be broken.
                cursorX += charSpacing + charGap;

                // Records the last break point: the glyphs before it are kept if the next word
                // overflows.
                lastGlyphCount = glyphCount;
                lastBreakIndex = i;

                firstWord = false;
                soloWord = false;

                if (maxLineWidth < cursorX - posX)
                    maxLineWidth = cursorX - posX;
				continue;
			}
			
            float f = font.getAdvance(asset) * fontScale;
			
            // Wrapping tests each glyph's right edge against posX + width.
            if (wrap && (cursorX + f) > (posX + width)) {
				// New line - break before letter.
                cursorY -= lineSkip;
                height += lineSkip;
                // firstWord means no space yet on this line, and soloWord means this word was
                // already moved once; either way the word is split here instead. For "one two"
                // overflowing at 'w', glyphCount drops to 3 and i to 3, so the loop resumes at 't'
                // on the new line.
                if (!firstWord && !soloWord) {
                    // Drop the glyphs after the last space and lay them out again on the new line.
                    glyphCount = lastGlyphCount;
                    i = lastBreakIndex;
					soloWord = true;
                    cursorX = lineStart;
                    continue;
				}

                cursorX = lineStart;
			}

            glyphIds[glyphCount] = asset;

            TrailSegment quad = glyphs[glyphCount];

            if (quad == null) {
                quad = new TrailSegment(1, 1);
                glyphs[glyphCount] = quad;
            }

            quad.configure(cursorX + (f / 2), cursorY, f, glyphHeight, angle);

            glyphCount++;

            cursorX += charGap + f;
            // Measured from posX, so the width includes the prefix and its gap.
            float lineWidth = cursorX - posX;

			// Update text width.
			if (maxLineWidth < lineWidth)
                maxLineWidth = lineWidth;
		}

        if (suffixId != -1) {
            // Place the suffix after the last glyph.
            glyphs[glyphCount] = new TrailSegment(cursorX + (suffixWidth / 3), cursorY - (suffixHeight * 0.9f),
                    suffixWidth, suffixHeight);

            glyphs[glyphCount].depthTested = false;
            glyphIds[glyphCount++] = suffixId;
        }

        // Account for alignment.
		final TrailSegment[] trail = glyphs;
		final int trailSize = glyphCount;

        float dx = 0;
        float dy = 0;

		// Drops the charGap added after the last glyph.
		final float lineWidth = maxLineWidth - charGap;
		
		switch (hAlign) {
            case LEFT:
                // With width 0, LEFT gives dx 0, so glyphs keep starting at posX.
                dx = -width / 2;
                break;
            case RIGHT:
                dx = (width / 2) - lineWidth;
                break;
            case CENTER:
                dx = -lineWidth / 2;
                break;
		}
		
		switch (vAlign) {
            case TOP:
                // Height is one glyph height plus lineSkip per extra line: glyphHeight 10 over two
                // lines gives 23, so TOP shifts every glyph by +11.5 in y.
                dy = height / 2;
                break;
            case BOTTOM:
                dy = -height / 2;
                break;
            case CENTER:
                dy = 0;
                break;
		}
		
		// For example LEFT with no width plus vertical CENTER needs no shift.
		if (dx == 0 && dy == 0)
			return;
		
		// The shift moves the prefix and suffix along with the text.
		for (int i = 0; i < trailSize; i++) {
			float x = trail[i].centerX + dx;
			float y = trail[i].centerY + dy;
            trail[i].moveTo(x, y);
		}
	}
	
	@Override public final void update() {
		// Only the first glyphCount entries are drawn.
		SceneRenderer.batchSpritesFast(glyphIds, glyphs, glyphCount);
	}
	
	public final void setAlpha(int alpha) {
        // The prefix sits at index 0 and the suffix at the last used index; both are left out here
        // and are colored only by setAffixColor.
        int start = 0, end = glyphCount;
        if (prefixId != -1)
            start = 1;

        if (suffixId != -1)
            end -= 1;

		TrailSegment[] trailSegments = glyphs;
		
		for (int i = start; i < end; i++)
			trailSegments[i].setAlpha(alpha);
	}
	
	public final void setColor(int r, int g, int b) {
        int start = 0, end = glyphCount;
        if (prefixId != -1)
            start = 1;
        if (suffixId != -1)
            end -= 1;

		TrailSegment[] trailSegments = glyphs;
		
		for (int i = start; i < end; i++)
			trailSegments[i].setColor(r, g, b);
	}

    public final void setAffixColor(int r, int g, int b) {
        if (prefixId != -1)
            glyphs[0].setColor(r, g, b);
        if (suffixId != -1)
            glyphs[glyphCount - 1].setColor(r, g, b);
    }
	
	@Override public final void setFrame(int frame) { }

	public final void setScale(float scale) {
		TrailSegment[] trailSegments = glyphs;
		int rasterCount = glyphCount;
		
		for (int i = 0; i < rasterCount; i++) {
			TrailSegment r = trailSegments[i];
			// Each call multiplies the current size, so two calls with 2 give four times the size;
			// no center is moved here.
			r.setSize(r.sizeX * scale, r.sizeY * scale);
		}
	}
	
	public final void setY(float y) {
		// Every glyph, prefix and suffix included, gets center y, so separate lines and the
		// vertical alignment shift are not kept; posY changes but the layout is not rerun.
		this.posY = y;
		TrailSegment[] trailSegments = glyphs;
		int rasterCount = glyphCount;
		
		for (int i = 0; i < rasterCount; i++) { 
			TrailSegment r = trailSegments[i];
			r.moveTo(r.centerX, y);
		}
	}
}
