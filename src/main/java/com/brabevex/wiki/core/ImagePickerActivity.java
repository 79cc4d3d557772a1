/*
 * A BaseHeaderActivity with no changes, launched under its own activity class.
 */
package com.brabevex.wiki.core;

public class ImagePickerActivity extends BaseHeaderActivity  {
}
