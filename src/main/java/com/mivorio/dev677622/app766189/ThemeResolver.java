/*
 * Static lookup of the display mode; the result is one of the Configuration UI_MODE_NIGHT_ values,
 * such as UI_MODE_NIGHT_YES.
 */
package com.mivorio.dev677622.app766189;

import android.content.Context;
import android.content.res.Configuration;

final class ThemeResolver {

    private ThemeResolver() {
    }

    /**
     * The current display mode: the night-mode bits of the context's configuration.
     */
    static int getDisplayMode(final Context context) {
        return context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }
}
