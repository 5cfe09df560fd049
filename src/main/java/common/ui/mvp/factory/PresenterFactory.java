package common.ui.mvp.factory;

import app.framework.common.ui.mvp.annotation.RequiresPresenter;
import app.mvp.presenter.BasePresenter;

/**
 * Makes the presenter a screen names in its RequiresPresenter annotation.
 */
public class PresenterFactory<P extends BasePresenter> {

    public final Class<? extends BasePresenter> presenterClass;

    public PresenterFactory(Class<? extends BasePresenter> presenterClass) {
        this.presenterClass = presenterClass;
    }

    /**
     * Null when the screen class (and its superclasses) names no presenter.
     */
    public static <P extends BasePresenter> PresenterFactory<P> create(Class<?> viewClass) {
        RequiresPresenter annotation = viewClass.getAnnotation(RequiresPresenter.class);
        if (annotation == null) {
            return null;
        }
        return new PresenterFactory<>(annotation.value());
    }

    /**
     * A new presenter through its no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    public P createPresenter() {
        try {
            return (P) this.presenterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create presenter " + this.presenterClass.getName(), e);
        }
    }
}
