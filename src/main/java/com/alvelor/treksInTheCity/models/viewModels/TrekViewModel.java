/*
 * Flattens a TrekDataModel into display fields copied from its nested TrekModel. The model's path
 * becomes ImageName. A null nested trek would throw in the constructor.
 */
package com.alvelor.treksInTheCity.models.viewModels;

import com.alvelor.treksInTheCity.models.entities.TrekDataModel;
import com.alvelor.treksInTheCity.models.entities.TrekModel;

public class TrekViewModel {
    public String Id;
    public String Name;
    public String ImageName;
    public String Background;

    public TrekViewModel(TrekDataModel trekDataModel){
        TrekModel trekModel = trekDataModel.getTrek();
        Id = trekModel.getTrekId();
        Name = trekModel.getTrekName();
        ImageName = trekModel.getPath();
        Background = trekModel.getBackground();
    }
}
