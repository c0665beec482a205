/*
 * Bundles a window manager, a compose view, its touchscreen view model and the store holding that
 * model, with value-style equals, hashCode and toString.
 */
package com.android.eyedropper;

import android.view.WindowManager;

import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModelStore;

import com.android.eyedropper.ui.touchscreen.TouchscreenViewModel;

public final class DisplayComponents {
    public ComposeView selectColorView;
    public TouchscreenViewModel touchscreenViewModel;
    public WindowManager windowManager;
    /** The store that holds touchscreenViewModel; cleared when the overlay is removed. */
    public ViewModelStore viewModelStore;

    public DisplayComponents(WindowManager windowManager, ComposeView selectColorView,
            TouchscreenViewModel touchscreenViewModel, ViewModelStore viewModelStore) {
        this.windowManager = windowManager;
        this.selectColorView = selectColorView;
        this.touchscreenViewModel = touchscreenViewModel;
        this.viewModelStore = viewModelStore;
    }

    /**
     * component1 to component3 return the view, then the window manager, then the view model,
     * which is not the constructor's order.
     */
    public ComposeView component1() {
        return selectColorView;
    }

    public WindowManager component2() {
        return windowManager;
    }

    public TouchscreenViewModel component3() {
        return touchscreenViewModel;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            // The window manager is compared with equals, but the view and the view model by
            // identity; viewModelStore plays no part in equals, hashCode or toString.
            return (obj instanceof DisplayComponents) && this.windowManager.equals(((DisplayComponents) obj).windowManager) && this.selectColorView == ((DisplayComponents) obj).selectColorView && this.touchscreenViewModel == ((DisplayComponents) obj).touchscreenViewModel;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Computes (windowManager hash * 31 + selectColorView hash) * 31 + touchscreenViewModel
        // hash.
        return this.touchscreenViewModel.hashCode() + ((this.selectColorView.hashCode() + (this.windowManager.hashCode() * 31)) * 31);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("DisplayComponents(windowManager=");
        sb.append(windowManager);
        sb.append(", selectColorView=");
        sb.append(selectColorView);
        sb.append(", touchscreenViewModel=");
        sb.append(touchscreenViewModel);
        sb.append(")");
        return sb.toString();
    }
}
