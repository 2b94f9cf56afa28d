/*
 * Realm entity for a service, filled from JSON by Gson; GetViewModel copies its name and icon path
 * into a ServiceViewModel.
 */
package com.alvelor.treksInTheCity.models.entities;

import com.alvelor.treksInTheCity.models.viewModels.ServiceViewModel;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A service a location offers; Path names its icon.
 */
public class ServiceModel extends RealmObject {
    @SerializedName("Id")
    private String Id;

    @SerializedName("Name")
    private String Name;

    @SerializedName("Path")
    private String Path;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    /**
     * No null check, so a null model throws NullPointerException; the Id is not carried into the
     * view model.
     */
    public static ServiceViewModel GetViewModel(ServiceModel model) {
        ServiceViewModel viewModel = new ServiceViewModel();
        viewModel.ImagePath = model.getPath();
        viewModel.Name = model.getName();
        return viewModel;
    }
}
