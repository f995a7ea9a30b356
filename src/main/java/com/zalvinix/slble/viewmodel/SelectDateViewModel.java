/*
 * Shares the selected date as an observable string among the views that use this view model.
 */
package com.zalvinix.slble.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SelectDateViewModel extends ViewModel {
  private MutableLiveData<String> selectDate = new MutableLiveData<>();

  public MutableLiveData<String> getSelectDate() {
    return selectDate;
  }
}
