/*
 * Sets a font from the app's assets on one TextView. get makes a separate loader for each view,
 * and inject passes text through unchanged. setFont first looks the font up in a static cache
 * keyed by file name and loads the asset only on a miss. Every loader shares that cache for the
 * life of the process.
 */
package com.bralaren.framework.widget.fontinator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Gives a Typefaceable text view a font from the app's assets/fonts folder. Each font file is
 * loaded once and shared.
 */
public class TypefaceLoader {
	/**
	 * Keyed by the exact fontName string, so "a.ttf" and "A.TTF" are loaded and stored separately.
	 * Entries are never removed, and the map is not synchronized.
	 */
	private static final HashMap<String, Typeface> sTypefaces = new HashMap<String, Typeface>();

	private final TextView mView;

	private TypefaceLoader(TextView view) {
		mView = view;
	}

	/**
	 * context and attrs are not read; every call returns a new loader bound to view.
	 */
	public static TypefaceLoader get(TextView view, Context context, AttributeSet attrs) {
		return new TypefaceLoader(view);
	}

	/**
	 * The typeface is set on the whole view, so the text passes through unchanged. The loader is
	 * null while the TextView super constructor sets its first text.
	 */
	public static Pair<CharSequence, TextView.BufferType> inject(TypefaceLoader loader, CharSequence text, TextView.BufferType type) {
		return Pair.create(text, type);
	}

	/**
	 * @param fontName 字体文件名 如 ltxh.TTF 位于assets/fonts下
	 */
	public void setFont(String fontName) {
		Typeface typeface = sTypefaces.get(fontName);
		if (typeface == null) {
			// The path is relative to the assets root, so "ltxh.TTF" is read from
			// "fonts/ltxh.TTF".
			typeface = Typeface.createFromAsset(mView.getContext().getAssets(), "fonts/" + fontName);
			sTypefaces.put(fontName, typeface);
		}
		mView.setTypeface(typeface);
	}
}
