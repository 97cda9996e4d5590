/*
 * An abstract ArrayAdapter for sectioned lists with section headers and paged loading. getView
 * builds and binds each row through subclass hooks, and shows a header on the first row of each
 * section. When the last row is drawn while automatic loading is on, getView asks the subclass for
 * the next page. onScroll forwards the first visible position to a SectionsListView.
 * notifyMayHaveMorePages and notifyNoMorePages switch automatic loading on and off and inform an
 * optional listener.
 */
package com.lantatix.scannersecure.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import java.util.List;

public abstract class SectionsArrayAdapter<T>
    extends ArrayAdapter<T>
    implements SectionIndexer, AbsListView.OnScrollListener {	

	public static final String TAG = SectionsArrayAdapter.class.getSimpleName();
	
	public static final int PINNED_HEADER_GONE = 0;
	public static final int PINNED_HEADER_VISIBLE = 1;
	public static final int PINNED_HEADER_PUSHED_UP = 2;
	
	/**
	 * Current page number. getView requests page + 1, so the subclass must call nextPage, or a
	 * later request repeats the same number. resetPage returns it to initialPage.
	 */
	int page = 1;
	int initialPage = 1;
	HasMorePagesListener hasMorePagesListener;
	/**
	 * Off until notifyMayHaveMorePages is called, so no page is requested automatically before
	 * then.
	 */
	boolean automaticNextPageLoading = false;
	
	public SectionsArrayAdapter(Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId, objects);
    }
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View result = newSectionView(position, parent);
		
		// The next page is requested before binding. With 20 items on page 1, drawing position 19
		// requests page 2.
		if (getCount() == position + 1 && automaticNextPageLoading) {
			onNextPageRequested(page+1);
		}	
		
		bindSectionView(result, position);

		int section = getSectionForPosition(position);
		// The header is shown only on the row where its section starts.
		bindSectionHeader(result, position, getPositionForSection(section) == position);
		
		return result;
	}	
	
	void setHasMorePagesListener(HasMorePagesListener hasMorePagesListener) {
		this.hasMorePagesListener = hasMorePagesListener;
	}
	
	/**
	 * A negative position or an empty adapter gives GONE. The last row before the next section
	 * gives PUSHED_UP: if section 2 starts at 10, position 9 does. A result of -1 from
	 * getPositionForSection means there is no next section, so the header stays VISIBLE.
	 */
	public int getPinnedHeaderState(int position) {
        if (position < 0 || getCount() == 0) {
            return PINNED_HEADER_GONE;
        }
        
        int section = getSectionForPosition(position);
		int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }       

		return PINNED_HEADER_VISIBLE;
    }

	public void setInitialPage(int page) {
		this.initialPage = page;
	}
	
	public void resetPage() {
		this.page = initialPage;
	}
	
	public void nextPage() {
		this.page++;
	}
	
    protected abstract void onNextPageRequested(int page);
    
	public abstract View newSectionView(int position, ViewGroup parent);
	
	public abstract void bindSectionView(View view, int position);
	
	protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);	
	
	public abstract void configurePinnedHeader(View pinnedView, int position, int alpha);
	
	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {            
	    // Other list types get no header updates on scroll.
	    if (view instanceof SectionsListView) {
	        ((SectionsListView)view).configureHeaderView(firstVisibleItem);
	    }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
    /**
     * Stops getView from requesting further pages and tells the listener, if one is set.
     */
    public void notifyNoMorePages() {
    	automaticNextPageLoading = false;
    	if (hasMorePagesListener != null) {
    		hasMorePagesListener.noMorePages();
    	}
    }
    
    public void notifyMayHaveMorePages() {
    	automaticNextPageLoading = true;  
    	if (hasMorePagesListener != null) {
    		hasMorePagesListener.mayHaveMorePages();
    	}
    }
    
	// Interfaces
	public interface HasMorePagesListener {
		void mayHaveMorePages();
		void noMorePages();
	}
	
	// Methods Overridden
	@Override
	public abstract int getSectionForPosition(int position);
	
	@Override
	public abstract int getPositionForSection(int section);
	
	@Override
	public abstract Object[] getSections();
}
