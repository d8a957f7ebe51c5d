/*
 * Lets a marquee message that is not a CharSequence supply its displayed text.
 */
package com.mitera.hunter.foundation.widget.marqueeview;

public interface TextProvider {

  CharSequence getText();
}
