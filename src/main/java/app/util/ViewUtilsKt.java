/*
 * Stores a TagData on a view under the TagKeys.TAG_DATA key.
 */
package app.util;

import android.view.View;

public final class ViewUtilsKt {
   public static final void setTagValue(View view, TagData tagData) {
      view.setTag(TagKeys.TAG_DATA, tagData);
   }
}
