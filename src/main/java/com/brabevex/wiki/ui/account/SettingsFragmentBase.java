/*
 * Base for settings pages, each of which implements save().
 */
package com.brabevex.wiki.ui.account;

import com.brabevex.wiki.core.BaseFragment;

public abstract class SettingsFragmentBase extends BaseFragment {
    public abstract void save();
}
