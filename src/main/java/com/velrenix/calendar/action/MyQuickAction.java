/*
 * A quick action that wraps a drawable resource in an ActionBarDrawable and passes it on with a
 * title, given either as a string resource id or as text.
 */
package com.velrenix.calendar.action;

import android.content.Context;

import greendroid.graphics.drawable.ActionBarDrawable;
import greendroid.widget.QuickAction;

public class MyQuickAction extends QuickAction {
	
    public MyQuickAction(Context ctx, int drawableId, int titleId) {
        super(ctx, new ActionBarDrawable(ctx,drawableId), titleId);
    }
    
    public MyQuickAction(Context ctx, int drawableId, CharSequence title) {
        super(ctx, new ActionBarDrawable(ctx,drawableId),title);
    }
    
}
