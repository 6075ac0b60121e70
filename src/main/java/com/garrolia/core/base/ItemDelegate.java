/*
 * Base for per-view-type item binders: a subclass supplies its layout and binding, and its type
 * argument, read reflectively at construction, becomes the view type id.
 */
package com.garrolia.core.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class ItemDelegate<T> {

    private Type itemType;

    public ItemDelegate() {
        Type superCls = this.getClass().getGenericSuperclass();
        // Only a direct subclass that names a type argument passes; a further subclass of such a
        // class has a plain Class superclass and is rejected here.
        if (superCls instanceof Class<?>) {
            throw new RuntimeException("ParameterizedType objects must be instantiated with a type parameter. Ex: new ParameterizedType<MyModel<MyOtherModel>>() { }");
        }
        itemType = ((ParameterizedType) superCls).getActualTypeArguments()[0];
    }

    /**
     * @return 获取类型ID
     */
    public int getTypeId() {
        // Delegates that share the same item type produce the same id.
        return itemType.hashCode();
    }

    /**
     * @return 获取布局ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化holder
     *
     * @param holder 当前子项的holder
     */
    public void onHolderCreated(ViewHolder holder) {
    }

    /**
     * 绑定子项
     *
     * @param holder 所属holder
     * @param item   对应的子项
     */
    public abstract void bindHolder(ViewHolder holder, T item);

    /**
     * 子项绑定时，可处理其支持的payloads
     *
     * @param holder   所属holder
     * @param item     对应的子项
     * @param payloads 局部刷新数据
     */
    public void bindHolderWithPayloads(ViewHolder holder, T item, List<Object> payloads) {

    }
}
