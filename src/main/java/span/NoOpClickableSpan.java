/*
 * Abstract clickable span whose click and draw-state hooks do nothing, so the spanned text keeps
 * its paint unstyled.
 */
package span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class NoOpClickableSpan extends ClickableSpan
{
	@Override
	public void onClick( View widget )
	{
		// no-op
	}

	@Override
	public void updateDrawState( TextPaint ds )
	{
		// no-op
	}
}
