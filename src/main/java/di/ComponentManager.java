/*
 * Generic interface whose single method returns a value of type T.
 */
package di;

/**
 * 组件管理器
 */
public interface ComponentManager<T> {
    T get();
}
