/*
 * Reply bean for the truck info. data nests a Truck with its type name, a Vehicle with plate,
 * frame number and load, and two display names. Each nested class is static and holds only fields
 * with getters and setters, so each level can be null when the reply leaves it out. A reader goes
 * from data to truck or vehicle and checks each step before use.
 */
package com.melnovex.driver.model.usercenter;

import com.melnovex.driver.model.BaseModel;

/**
 * Reply of the truck info: data {truck, vehicle, entryLicenseCnName, tailBoardCnName}.
 */
public class TruckInfo extends BaseModel {
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    /**
     * Lower-case class name shared with the field; Java resolves which one is meant from context.
     */
    public static class data {
        private Truck truck;
        private Vehicle vehicle;
        private String entryLicenseCnName;
        private String tailBoardCnName;

        public Truck getTruck() {
            return truck;
        }

        public void setTruck(Truck truck) {
            this.truck = truck;
        }

        public Vehicle getVehicle() {
            return vehicle;
        }

        public void setVehicle(Vehicle vehicle) {
            this.vehicle = vehicle;
        }

        public String getEntryLicenseCnName() {
            return entryLicenseCnName;
        }

        public void setEntryLicenseCnName(String entryLicenseCnName) {
            this.entryLicenseCnName = entryLicenseCnName;
        }

        public String getTailBoardCnName() {
            return tailBoardCnName;
        }

        public void setTailBoardCnName(String tailBoardCnName) {
            this.tailBoardCnName = tailBoardCnName;
        }
    }

    /**
     * Only the truck's type name is kept at this level.
     */
    public static class Truck {
        private String truckTypeName;

        public String getTruckTypeName() {
            return truckTypeName;
        }

        public void setTruckTypeName(String truckTypeName) {
            this.truckTypeName = truckTypeName;
        }
    }

    /**
     * maxLoadCapacity is in kilograms.
     */
    public static class Vehicle {
        private String plateNumber;
        private String vehicleFrameNo;
        /**
         * Whole kilograms as an int, so 18000 means 18 t; a missing value reads as 0.
         */
        private int maxLoadCapacity;

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getVehicleFrameNo() {
            return vehicleFrameNo;
        }

        public void setVehicleFrameNo(String vehicleFrameNo) {
            this.vehicleFrameNo = vehicleFrameNo;
        }

        public int getMaxLoadCapacity() {
            return maxLoadCapacity;
        }

        public void setMaxLoadCapacity(int maxLoadCapacity) {
            this.maxLoadCapacity = maxLoadCapacity;
        }
    }
}
