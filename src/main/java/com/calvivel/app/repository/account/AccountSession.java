package com.calvivel.app.repository.account;

import androidx.lifecycle.LiveData;

public interface AccountSession {

   public LiveData getUserLiveData();

    public Object getUser();

    public void setUser(Object user);

    public String getToken();

    public void setToken(String token);

    public void logout();
}
