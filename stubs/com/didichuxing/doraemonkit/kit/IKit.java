// Stand-in for DoraemonKit 1.x's kit interface (com.didichuxing.doraemonkit.kit.IKit).
package com.didichuxing.doraemonkit.kit;

import android.content.Context;

public interface IKit {
    int getCategory();

    int getName();

    int getIcon();

    void onClick(Context context);

    void onAppInit(Context context);
}
