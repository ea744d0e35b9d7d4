/*
 * Coordinates a side menu by forwarding menu commands to a platform delegate and loading the sport
 * list into the delegate's ListView through a data provider. List taps are routed to the items.
 * init must run once after construction; it registers a state listener on the delegate, dialog
 * callbacks on the DialogManager and a data listener on the provider. While a dialog is shown,
 * commands go to a no-op delegate that only remembers enable and disable requests. When the dialog
 * hides, the remembered state is applied to the real delegate. Data flows from dataProvider.update
 * through onLoaded into setAdapter.
 */
package eu.ralravik.RalraVik_cz.view.sidemenu;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManager;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

class MenuImpl implements AdapterView.OnItemClickListener, Menu {
    private final DialogManager dialogManager;

    public MenuImpl(DialogManager dialogManager, AbstractMenu menuDelegate, ListDataProvider dataProvider) {
        this.dialogManager = dialogManager;
        this.dataProvider = dataProvider;
        this.menuDelegate = menuDelegate;
        activeMenuDelegate = menuDelegate;
    }

    private final AbstractMenu menuDelegate;
    private AbstractMenu activeMenuDelegate;
    private final DummySlidingMenu dummyMenuDelegate = new DummySlidingMenu();

    private final ListDataProvider dataProvider;
    private DataAdapter<ListDataItem> dataAdapter;

    /**
     * Scroll state saved by restore. It is applied and then cleared the next time setAdapter runs
     * with an adapter present.
     */
    Parcelable listViewState;

    private ListView sportListView;
    private boolean isOpen;
    /**
     * Starts true, so the first adapter that arrives is attached as if the menu were open.
     */
    private boolean isOpened = true;


    private void onMenuOpen() {
        isOpen = true;
        dataProvider.update();
    }

    /**
     * When the menu is open, a new adapter replaces the current one, or the same adapter is
     * refreshed. When it is closed, an adapter is attached only if the list has none. Nothing
     * happens until the provider has delivered an adapter.
     */
    private void setAdapter() {
        if (dataAdapter != null) {
            if (isOpened) {
                if (sportListView.getAdapter() != dataAdapter)
                    sportListView.setAdapter(dataAdapter);
                else
                    dataAdapter.notifyDataSetChanged();
            } else if (sportListView.getAdapter() == null)
                sportListView.setAdapter(dataAdapter);
            if (listViewState != null) {
                sportListView.onRestoreInstanceState(listViewState);
                listViewState = null;
            }
        }
    }

    /**
     * isOpen mirrors isOpened here, while onMenuOpen sets only isOpen. Reopening reattaches or
     * refreshes the adapter through setAdapter.
     */
    private void setIsOpened(boolean isOpened) {
        this.isOpened = isOpened;
        isOpen = isOpened;
        setAdapter();
    }

    /**
     * Also starts the first data load, so the adapter arrives through onLoaded after the list view
     * is known.
     */
    private void setSportListView(ListView sportListView) {
        this.sportListView = sportListView;
        sportListView.setSelector(R.drawable.sport_list_bg_sport_selector);
        sportListView.setOnItemClickListener(this);
        dataProvider.update();
    }

    @Override
    public void close() {
        activeMenuDelegate.close();
    }

    @Override
    public void closeWithoutAnim() {
        activeMenuDelegate.closeWithoutAnim();
    }

    @Override
    public void disable() {
        // Both delegates are updated so the no-op delegate holds the requested state while a
        // dialog is up. When the no-op delegate is active, it receives the call twice, which only
        // sets the same flag.
        activeMenuDelegate.disable();
        dummyMenuDelegate.disable();
    }

    @Override
    public void enable() {
        activeMenuDelegate.enable();
        dummyMenuDelegate.enable();
    }

    void init() {
        activeMenuDelegate.setListener(new MenuStateListener() {
            @Override
            public void onMenuOpen() {
                MenuImpl.this.onMenuOpen();
            }

            @Override
            public void setIsOpened(boolean opened) {
                MenuImpl.this.setIsOpened(opened);
            }

            @Override
            public void setSportListView(ListView sportListView) {
                MenuImpl.this.setSportListView(sportListView);
            }
        });
        dialogManager.addCallbacks(new DialogManager.Callbacks() {
            @Override
            public void onShowDialog(DialogManager.Types type) {
                super.onShowDialog(type);
                menuDelegate.disable();
                activeMenuDelegate = dummyMenuDelegate;
            }

            @Override
            public void onHideDialog(DialogManager.Types type) {
                super.onHideDialog(type);
                // The no-op delegate's flag holds the last enable or disable request. For example,
                // a disable() during the dialog leaves the real menu locked afterward.
                if (dummyMenuDelegate.enabled) {
                    menuDelegate.enable();
                } else {
                    menuDelegate.disable();
                }
                activeMenuDelegate = menuDelegate;
            }
        });
        dataProvider.setListener(new DataListener() {
            @Override
            public void onLoaded(DataAdapter<ListDataItem> dataAdapter) {
                MenuImpl.this.dataAdapter = dataAdapter;
                setAdapter();
            }
        });
    }

    @Override
    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item acts first, then the list refreshes to show any change, and then the
        // menu closes.
        dataAdapter.getItem(position).onClick();
        dataAdapter.notifyDataSetChanged();
        close();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Instance state always goes to and from the real delegate, even while a dialog routes
        // commands to the no-op one.
        menuDelegate.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return menuDelegate.onSaveInstanceState();
    }

    @Override
    public void recycle() {
        dataProvider.recycle();
    }

    @Override
    public void restore() {
        // Saves the list's scroll position and detaches the adapter before the provider rebuilds
        // its data, so setAdapter can reapply the position once the new adapter arrives.
        // setSportListView must have run before this.
        listViewState = sportListView.onSaveInstanceState();
        sportListView.setAdapter(null);
        dataProvider.restore();
    }

    @Override
    public void toggle() {
        activeMenuDelegate.toggle();
    }

    /**
     * Callbacks a delegate uses to report its list view and its open state back to MenuImpl.
     */
    static interface MenuStateListener {
        void setSportListView(ListView listView);

        void setIsOpened(boolean opened);

        void onMenuOpen();
    }

    /**
     * Base class for menu delegates. restore is final and does nothing, and recycle does nothing
     * unless a subclass overrides it.
     */
    abstract static class AbstractMenu implements Menu {
        abstract void setListener(MenuStateListener listener);

        @Override
        public final void restore() {
        }

        @Override
        public void recycle() {
        }
    }

    /**
     * No-op delegate used while a dialog is visible. It ignores every command except enable and
     * disable, which set the flag that onHideDialog reads, and it always reports closed.
     */
    private static class DummySlidingMenu extends AbstractMenu {
        private boolean enabled = true;

        @Override
        void setListener(MenuStateListener listener) {
        }

        @Override
        public void toggle() {
        }

        @Override
        public void onRestoreInstanceState(Parcelable state) {
        }

        @Override
        public Parcelable onSaveInstanceState() {
            return null;
        }

        @Override
        public void closeWithoutAnim() {
        }

        @Override
        public void close() {
        }

        @Override
        public void disable() {
            enabled = false;
        }

        @Override
        public boolean isOpen() {
            return false;
        }

        @Override
        public void enable() {
            enabled = true;
        }
    }
}
