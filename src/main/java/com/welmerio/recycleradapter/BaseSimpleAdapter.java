/*
 * Backs a RecyclerView with an optional header row, the data list and an optional footer row.
 * Header and footer are LinearLayouts that count as one row each only while they have children,
 * and they use view types 1 and 2. Data holders are built by reflection from the holder type that
 * the concrete subclass gives as a generic argument, falling back to BaseViewHolder. Binding gives
 * convert a data-relative position and fires preload and load-more callbacks by adapter position.
 * The context and inflater come from onCreateViewHolder, so getContext and inflateItemView need a
 * holder to have been created first.
 */
package com.welmerio.recycleradapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.welmerio.recycleradapter.holder.BaseViewHolder;
import com.welmerio.recycleradapter.listener.ItemClickCallback;
import com.welmerio.recycleradapter.listener.ItemLongClickCallback;
import com.welmerio.recycleradapter.listener.LoadMoreCallback;
import com.welmerio.recycleradapter.listener.PreloadCallback;
import com.welmerio.recycleradapter.listener.SpanSizeCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * description :万能适配器 - RecyclerView 专用
 */

public abstract class BaseSimpleAdapter<T, H extends BaseViewHolder>
        extends RecyclerView.Adapter<H> {

    //================  变量 ===========================================
    private Context context;

    /**
     * Layout inflated for every data row by createItemViewHolder. It stays 0 when the constructor
     * gets 0.
     */
    private int layoutResId;

    /**
     * Set from the parent's context in each onCreateViewHolder call; inflateItemView uses it, so
     * it is null until the first holder is created.
     */
    private LayoutInflater inflater;

    /**
     * Adapter position, headers included, whose bind fires onPreload. With the default 1 and one
     * header, that is the first data item.
     */
    private int preloadPosition = 1;

    /**
     * Load-more fires once the bound position reaches getItemCount() minus this. With 10 items, no
     * header or footer and threshold 1, binding position 9 fires it.
     */
    private int loadMoreThreshold = 1;

    /**
     * Never null after construction. A list passed in is kept as the same object, so later changes
     * to it show up here.
     */
    protected List<T> data;

    /**
     * Fills a data-row holder; position is the index into data, with headers already subtracted.
     */
    public abstract void convert(H helper, T item, int position);

    /**
     * Each counts as a single row only while it has children; see getHeaderCount and
     * getFooterCount.
     */
    private LinearLayout headerView;
    private LinearLayout footerView;

    private PreloadCallback preloadListener;

    private LoadMoreCallback loadMoreListener;

    /**
     * Package-private so the click wrappers can call it. It is attached only to holders created
     * while it is non-null, so setting it later leaves existing holders without it.
     */
    ItemClickCallback itemClickListener;
    ItemLongClickCallback itemLongClickListener;

    /**
     * Read by GridSpanLookup to size data rows in a grid.
     */
    SpanSizeCallback spanSizeCallback;

    private boolean preloadDisabled;
    private boolean loadMoreDisabled;
    /**
     * When set, GridSpanLookup gives the header or footer one span instead of the full row width.
     */
    boolean headerSpanDisabled;
    boolean footerSpanDisabled;


    //======================================================================================
    //================================   构造方法 开始  ===================================
    // ======================================================================================


    public BaseSimpleAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    // ======================================================================================
    //================================   构造方法结束 ===================================
    // ======================================================================================


    public T getItem(int position) {
        // Returns null at or past the end of data instead of throwing.
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // For example, a header with children, 5 items and an empty footer give 1 + 5 + 0 = 6.
        return getHeaderCount() + data.size() + getFooterCount();
    }


    @Override
    public int getItemViewType(int position) {
        // With one header and 5 items, position 0 gives 1, positions 1 to 5 ask getDefaultViewType
        // for 0 to 4, and position 6 gives 2 if the footer has children.
        int numHeaders = getHeaderCount();
        if (position < numHeaders) {
            // header
            return 1;
        }

        final int adjPosition = position - numHeaders;
        int adapterCount = data.size();
        if (adjPosition < adapterCount) {
            // Data types must avoid 1 and 2, because creation, binding and span logic treat those
            // as header and footer.
            return getDefaultViewType(adjPosition);
        }

        final int adjFooterPosition = adjPosition - adapterCount;
        if (adjFooterPosition < getFooterCount()) {
            // footer
            return 2;
        }

        // Positions past the footer reach this with the raw adapter position.
        return getDefaultViewType(position);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager must be set before this adapter is attached, or no span lookup is
        // installed. Staggered grids are handled in onViewAttachedToWindow instead.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridSpanLookup(this, gridManager));
        }
    }

    /**
     * Called only for data-row holders, so header and footer never get click handlers.
     */
    private void bindClickListeners(BaseViewHolder baseHolder) {
        if (baseHolder == null || baseHolder.itemView == null) {
            return;
        }

        if (itemClickListener != null) {
            baseHolder.itemView.setOnClickListener(new ItemClickListener(this, baseHolder));
        }

        if (itemLongClickListener != null) {
            baseHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, baseHolder));
        }
    }

    private void triggerLoadMore(int position) {
        if (loadMoreDisabled) {
            return;
        }

        // position counts header and footer rows, and this fires on every qualifying bind, not
        // once.
        if (position >= (getItemCount() - loadMoreThreshold)) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }

    }

    private void triggerPreload(int position) {
        if (preloadDisabled) {
            return;
        }

        // Fires every time that exact position binds, including rebinds after scrolling back.
        if (position == preloadPosition) {
            if (preloadListener != null) {
                preloadListener.onPreload();
            }
        }
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        Log.e("GameAdapter", "onBindViewHolder base");

        // The triggers run before the type switch, so header and footer binds count too.
        triggerPreload(position);
        triggerLoadMore(position);
        switch (holder.getItemViewType()) {
            case 1: // header
                break;
            case 2: // footer

                break;
            default:
                // Subtracting the header count turns the adapter position into an index into data.
                T item = getItem(position - getHeaderCount());
                convert(holder, item, position - getHeaderCount());
                break;
        }
    }

    //================================   创建ViewHolder 方法开始  ===================================

    protected H createItemViewHolder(ViewGroup parent, int viewType) {
        // Overridable hook. By default it ignores viewType and inflates layoutResId for every data
        // type.
        return createViewHolderFromLayout(parent, layoutResId);
    }


    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for getContext and the inflater; before the first call both stay null.
        context = parent.getContext();
        Log.e("GameAdapter", "context base 1 = " + context);
        Log.e("GameAdapter", "context viewType 1 = " + viewType);
        inflater = LayoutInflater.from(context);

        H baseViewHolder = null;
        switch (viewType) {
            case 1: // header
                // The header holder wraps the headerView instance itself rather than an inflated
                // copy.
                baseViewHolder = createHolderForView(headerView);
                break;
            case 2: // footer
                baseViewHolder = createHolderForView(footerView);
                break;
            default:
                baseViewHolder = createItemViewHolder(parent, viewType);
                bindClickListeners(baseViewHolder);
                break;
        }

        // Never null here because createHolderForView always returns a holder; overrides of
        // createItemViewHolder must keep that.
        baseViewHolder.setAdapter(this);
        return baseViewHolder;
    }

    //================================   创建ViewHolder 方法结束  ===================================


    // ======================================================================================
    // ================================  对外api方法开始  ==========================================
    // ======================================================================================

    public int toDataPosition(int position) {
        // For example, with a header present, adapter position 3 maps to data index 2.
        return position - getHeaderCount();
    }

    public int getFooterCount() {
        // A footer with any number of children is still one row.
        return footerView == null || footerView.getChildCount() == 0 ? 0 : 1;
    }

    protected void setHolderFullSpan(H baseViewHolder) {
        ViewGroup.LayoutParams lp = baseViewHolder.itemView.getLayoutParams();
        if (lp != null) {
            // Only StaggeredGridLayoutManager params are changed; other layout params are left as
            // they are.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    /**
     * Overridden by subclasses for multiple data types. By default it returns RecyclerView's
     * default type, 0.
     */
    protected int getDefaultViewType(int position) {
        return super.getItemViewType(position);
    }

    protected View inflateItemView(ViewGroup parent, @LayoutRes int layoutResId) {
        // attachToRoot false lets RecyclerView add the view itself while the parent's layout
        // params still apply.
        return inflater.inflate(layoutResId, parent, false);
    }

    protected H createViewHolderFromLayout(ViewGroup parent, @LayoutRes int layoutResId) {
        return createHolderForView(inflateItemView(parent, layoutResId));
    }

    public int getHeaderCount() {
        return headerView == null || headerView.getChildCount() == 0 ? 0 : 1;
    }

    protected H createHolderForView(View itemView) {
        // Walks up from the runtime class, checking each class's generic superclass arguments. For
        // MyAdapter extends BaseSimpleAdapter<Item, MyHolder>, the first step finds MyHolder.
        Class tempClass = this.getClass();
        Class z = null;
        while (z == null && null != tempClass) {
            z = findHolderClass(tempClass);
            tempClass = tempClass.getSuperclass();
        }

        H holder = null;
        if (z == null) {
            holder = (H) new BaseViewHolder(itemView);
        } else {
            holder = (H) instantiateHolder(z, itemView);
        }

        // When reflection finds or builds nothing, the result is a plain BaseViewHolder.
        return (H) (holder != null ? holder : new BaseViewHolder(itemView));
    }


//======================================================================================
//================================   支持方法  ===========================================
// ======================================================================================

    private H instantiateHolder(Class<H> holderClazz, View view) {
        try {
            Constructor<H> constructor = null;
            // A non-static member class needs the enclosing instance, so its constructor is looked
            // up as (adapter class, View) and given this. The exact parameter match means such a
            // holder must be declared in the concrete adapter class.
            if (holderClazz.isMemberClass() && !Modifier.isStatic(holderClazz.getModifiers())) {
                constructor = holderClazz.getDeclaredConstructor(getClass(), View.class);
                constructor.setAccessible(true);
                return constructor.newInstance(this, view);
            } else {
                constructor = holderClazz.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return constructor.newInstance(view);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Every reflective failure ends here after printing its stack trace, and
        // createHolderForView then uses a plain BaseViewHolder.
        return null;
    }

    /**
     * Type variables match neither branch, so still-generic intermediate adapters return null and
     * the caller moves on to the superclass.
     */
    private Class findHolderClass(Class<?> z) {
        final Type genericSuperclass = z.getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            final Type[] actualTypeArguments =
                    ((ParameterizedType) genericSuperclass).getActualTypeArguments();

            for (Type actualTypeArgument : actualTypeArguments) {
                if (actualTypeArgument instanceof Class) {
                    if (BaseViewHolder.class.isAssignableFrom((Class<?>) actualTypeArgument)) {
                        return (Class<?>) actualTypeArgument;
                    }
                } else if (actualTypeArgument instanceof ParameterizedType) {
                    // A parameterized holder such as MyHolder<X> matches through its raw class
                    // MyHolder.
                    Type rawType = ((ParameterizedType) actualTypeArgument).getRawType();
                    if (rawType instanceof Class
                            && BaseViewHolder.class.isAssignableFrom((Class<?>) rawType)) {
                        return (Class<?>) rawType;
                    }
                }
            }
        }

        return null;
    }

    // ======================================================================================
    // ================================  Listener Api回调方法  ===================================
    // ======================================================================================

    @Override
    public void onViewAttachedToWindow(H holder) {
        super.onViewAttachedToWindow(holder);

        // Makes header and footer span the full width in a staggered grid.
        if (isFullSpanViewType(holder.getItemViewType())) {
            setHolderFullSpan(holder);
        }
    }

    /**
     * Returns null until onCreateViewHolder has run once.
     */
    public Context getContext() {
        Log.e("GameAdapter", "context base 2 = " + context);
        return context;
    }

    // header (1) or footer (2)
    protected boolean isFullSpanViewType(int viewType) {
        // The single rule for full-width types, shared with GridSpanLookup.
        return viewType == 1 || viewType == 2;
    }

    /**
     * Source retention, so the compiler discards it and it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {
    }


}
