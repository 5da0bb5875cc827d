/*
 * A ListView subclass that adds nothing to ListView and only passes through the XML constructor.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list screen's ListView. */
public class XListView extends ListView {

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
