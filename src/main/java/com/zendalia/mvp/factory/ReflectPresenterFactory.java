/*
 * Builds presenters by reflection from the class named in a @CreatePresenter annotation. The
 * static of() reads the annotation once and keeps the presenter class, and createPresenter() then
 * makes a new instance on each call through a no-arg constructor.
 */
package com.zendalia.mvp.factory;

import android.util.Log;

import com.zendalia.mvp.presenter.BasePresenter;
import com.zendalia.mvp.view.MvpView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public class ReflectPresenterFactory<V extends MvpView, P extends BasePresenter<V>>
    implements PresenterFactory<V, P> {

  private final Class<P> presenterClass;

  private ReflectPresenterFactory(Class<P> clz) {
    presenterClass = clz;
  }

  /**
   * 从class构造工厂
   */
  public static <V extends MvpView, P extends BasePresenter<V>>
      ReflectPresenterFactory<V, P> of(Class<?> clazz) {
    CreatePresenter annotation = clazz.getAnnotation(CreatePresenter.class);
    // The annotation is @Inherited, so a subclass of an annotated class resolves to its
    // superclass's presenter; with no annotation at all, of() returns null instead of a factory.
    Class<P> pClass = annotation != null ? (Class<P>) annotation.value() : null;
    return pClass != null ? new ReflectPresenterFactory<>(pClass) : null;
  }

  /**
   * 创建一个MvpPresnter
   */
  @Override
  public P createPresenter() {
    try {
      Log.e("createMvpPresenter", "获取修饰符 1= " + Modifier.isPublic(presenterClass.getModifiers()));
      Log.e("createMvpPresenter", "获取修饰符 2= " + Modifier.isPrivate(presenterClass.getModifiers()));
      Log.e("createMvpPresenter", "获取修饰符 2= " + Modifier.isProtected(presenterClass.getModifiers()));


      // Public classes use Class.newInstance; otherwise the declared no-arg constructor is made
      // accessible first, so non-public presenter classes can still be built.
      if (Modifier.isPublic(presenterClass.getModifiers())) {
        return presenterClass.newInstance();
      } else {
        Constructor<P> declaredConstructor = presenterClass.getDeclaredConstructor();
        declaredConstructor.setAccessible(true);
        return (P) declaredConstructor.newInstance();
      }
    } catch (Exception e) {
      throw new RuntimeException("Presenter创建失败!，1.检查是否声明了@CreatePresenter(xx.class)注解 ,"
          +"2.检查是否提供了无参构造方法。 ");
    }
  }
}
