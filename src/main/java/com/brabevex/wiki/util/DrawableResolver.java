package com.brabevex.wiki.util;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 *
 * it converts a list of drawable names to a queue of drawable ids
 */
public class DrawableResolver {

	/**
	 * it gets an android resource name , returns the pointer to that resource
	 */
	private static int getDrawableId(Context context , String name  ) {
		 // getIdentifier returns 0 when no drawable has that name.
		 return context.getResources().getIdentifier(
		 		 name, "drawable", context.getPackageName());
	}
	/**
	 * it gets a list of drawable names returns a queue of drawable ids
	 */
	private static Queue<Integer> toDrawableIds(Context context , List<String> drawableNames ) {

		if(drawableNames == null ) return null;
		// to get rid of the growing queue effect
		Queue<Integer> drawables=  new ArrayDeque<>(drawableNames.size());
		int tempId;
		for (String name: drawableNames){
				// Lowercased before lookup because Android resource names cannot contain capitals.
				name= name.toLowerCase();
				tempId =  getDrawableId(context, name);
				// Unknown names are dropped, so the queue can be shorter than the list, or empty.
				if( tempId != 0 ) {
					drawables.add(tempId);
				}
		}
		
		return drawables;
	}

	/**
	 * With prepend set, "correct_100" is added to the passed list itself, so that list must be
	 * modifiable. Without prepend, a null list returns null.
	 */
	public static Queue<Integer> getDrawableIds(Context context, List<String> drawableNames , boolean prepend) {
		// if there are no drawables defined for a quiz
		// it send an array of size one with a default drawable set (100% correct )

		if(prepend ){
			if(drawableNames == null ) {
				drawableNames = new ArrayList<>(1);
				drawableNames.add( "correct_100");
			}else {
				if( ! drawableNames.contains( "correct_100"))  drawableNames.add( "correct_100");
			}
		}


		return toDrawableIds(context, drawableNames);
	}

}
