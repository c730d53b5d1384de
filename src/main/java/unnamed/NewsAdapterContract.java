/*
 * Shared list-adapter contract that NewsGroupAdapter and PinnedSectionAdapter both implement, so
 * an owner can feed either one.
 */
package unnamed;

import java.util.List;

// 资讯列表适配器接口
public interface NewsAdapterContract {

    void setItems(List items);

    void clear();

    int getCount();

    Object getItem(int i);

    void notifyDataSetChanged();
}
