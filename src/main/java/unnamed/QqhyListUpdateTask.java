package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The underlyings arrived: they become the picker's columns, and the one of the order page (or the
 * first) is selected, which asks for its contracts.
 */
class QqhyListUpdateTask implements Runnable {

    final QqhyListReceiver receiver;
    final ResponseData data;

    QqhyListUpdateTask(QqhyListReceiver receiver, ResponseData data) {
        this.receiver = receiver;
        this.data = data;
    }

    @Override
    public void run() {
        QqhyPopupWindow popup = receiver.popup;
        popup.data = receiver.parseTable((StuffTableStruct) data);
        int index = popup.indexOfStock(popup.data.getColumnValues(4));
        popup.horizontalScroll.setColumns(popup.data.getColumnValues(55), index);
    }
}
