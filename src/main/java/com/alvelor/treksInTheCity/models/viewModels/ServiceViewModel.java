/*
 * Pairs a service name with the path of its image for display.
 */
package com.alvelor.treksInTheCity.models.viewModels;

public class ServiceViewModel {
    public String ImagePath;
    public String Name;
}
