/*
 * Base for map fragments; the reload hook does nothing unless a subclass overrides it.
 */
package com.brabevex.wiki.ui.challenge2;

import com.brabevex.wiki.core.BaseFragment;

public class BaseMapFragment extends BaseFragment {

  public void reload() {

  }
}
