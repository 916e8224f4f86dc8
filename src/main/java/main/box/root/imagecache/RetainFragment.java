/*
 * Keeps one object, handed in through setObject, inside a fragment that asks to be retained so it
 * outlives the activity being rebuilt on rotation.
 */
package main.box.root.imagecache;

import android.os.Bundle;
import android.support.v4.app.Fragment;

// 保存缓存或数据集的空目标片段
public class RetainFragment extends Fragment {
    private Object instance;

    public RetainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 保持此片段因此不必在屏幕旋转时重建。
        setRetainInstance(true);
    }

    // 保存传递进来的对象
    public void setObject(Object object) {
        instance = object;
    }
}
