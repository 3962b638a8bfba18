// Stand-in for the Pegasus data runtime's WrappingArrayTemplate: only what the records call.
package com.linkedin.data.template;

import com.linkedin.data.DataList;
import com.linkedin.data.DataMap;

import java.util.AbstractList;
import java.util.function.Function;

/**
 * A list of records over a DataList: reads wrap the stored DataMap in a new record, writes store
 * the record's own data, so the list and the records share storage.
 */
public abstract class WrappingArrayTemplate<E extends RecordTemplate> extends AbstractList<E> {

  private final DataList _list;
  private final Function<DataMap, E> _wrapper;

  protected WrappingArrayTemplate(DataList list, Function<DataMap, E> wrapper) {
    _list = list;
    _wrapper = wrapper;
  }

  public DataList data() {
    return _list;
  }

  @Override
  public E get(int index) {
    // Each read wraps anew, so two reads of one index give distinct records; Pegasus caches
    // wrappers.
    return wrap(_list.get(index));
  }

  @Override
  public int size() {
    return _list.size();
  }

  @Override
  public E set(int index, E element) {
    return wrap(_list.set(index, element.data()));
  }

  @Override
  public void add(int index, E element) {
    _list.add(index, element.data());
  }

  @Override
  public E remove(int index) {
    return wrap(_list.remove(index));
  }

  private E wrap(Object raw) {
    return _wrapper.apply(DataTemplateUtil.castOrThrow(raw, DataMap.class));
  }
}
