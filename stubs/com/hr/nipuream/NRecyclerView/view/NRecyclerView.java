// Stand-in for the NRecyclerView library (com.hr.nipuream), which no registry serves: a
// BaseLayout holding one RecyclerView it creates. Besides the pulls BaseLayout handles, a scroll
// that reaches the end of the list asks for more.
package com.hr.nipuream.NRecyclerView.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.hr.nipuream.NRecyclerView.view.base.BaseLayout;

public class NRecyclerView extends BaseLayout {
    private final RecyclerView recyclerView;

    public NRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    requestLoad();
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected boolean canScrollUp() {
        return recyclerView.canScrollVertically(-1);
    }

    @Override
    protected boolean canScrollDown() {
        return recyclerView.canScrollVertically(1);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** Inserts at index, clamped to the decorations present (a negative index appends). */
    public void addItemDecoration(RecyclerView.ItemDecoration decoration, int index) {
        recyclerView.addItemDecoration(decoration, Math.min(index, recyclerView.getItemDecorationCount()));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }
}
