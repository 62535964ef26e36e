// Stand-in for Skeleton: com.ethanhua.skeleton.SkeletonScreen.
package com.ethanhua.skeleton;

/** A placeholder shown over a view while its data loads. */
public interface SkeletonScreen {
    void show();

    void hide();
}
