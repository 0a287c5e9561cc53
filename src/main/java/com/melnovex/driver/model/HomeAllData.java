/*
 * Serializable model of one home-screen payload. A BaseModel with a single data field, which
 * groups lists of ads, orders, waybill summaries and waiting waybills, plus single blocks for the
 * no-network notice, income, verification, finance and yesterday's counts. Each nested type only
 * holds fields and accessors, with no logic. Every class here implements Serializable, so the
 * whole tree can be written with Java serialization. Nested types mix static classes and inner
 * classes, and each inner instance keeps a hidden reference to the object that encloses it.
 */
package com.melnovex.driver.model;

import java.io.Serializable;
import java.util.List;

public class HomeAllData extends BaseModel implements Serializable {
	/**
	 * This stays null until setData is called or the field is filled, so callers must check it
	 * before reading any list.
	 */
	private data data;
	
	public data getData() {
		return data;
	}
	public void setData(data data) {
		this.data = data;
	}
	/**
	 * Static nested holder. Any list or block that is never set stays null, and hasTruckError is a
	 * primitive, so it reads false.
	 */
	public static class data implements Serializable{
		List<Ads> ads;
		List<TdOrders> tdOrders;
		List<WaybillInfos> waybillInfos;
		/**
		 * This field is reached only through getTbcWayBills and setTbcWayBills, not through
		 * accessors named after the field.
		 */
		List<TBCWayBill> waitingWaybill;
		NoNet noNet;
		Income income;
		Verify verify;
		Finance finance;
		boolean hasTruckError;
        YesterdayIncome yesterdayIncome;

        public Finance getFinance() {
            return finance;
        }

        public void setFinance(Finance finance) {
            this.finance = finance;
        }

        public boolean isHasTruckError() {
            return hasTruckError;
        }

        public void setHasTruckError(boolean hasTruckError) {
            this.hasTruckError = hasTruckError;
        }

        public YesterdayIncome getYesterdayIncome() {
            return yesterdayIncome;
        }

        public void setYesterdayIncome(YesterdayIncome yesterdayIncome) {
            this.yesterdayIncome = yesterdayIncome;
        }

        public List<Ads> getAds() {
			return ads;
		}
		public void setAds(List<Ads> ads) {
			this.ads = ads;
		}

		/**
		 * Under JavaBeans naming these accessors expose a property called tdOrderses, not
		 * tdOrders. Anything that maps by accessor name will see that spelling.
		 */
		public List<TdOrders> getTdOrderses() {
			return tdOrders;
		}
		public void setTdOrderses(List<TdOrders> tdOrders) {
			this.tdOrders = tdOrders;
		}

		public List<WaybillInfos> getWaybillInfos() {
			return waybillInfos;
		}
		public void setWaybillInfos(List<WaybillInfos> waybillInfos) {
			this.waybillInfos = waybillInfos;
		}

		/**
		 * Under the same naming rule these accessors expose tbcWayBills, while the field is
		 * waitingWaybill.
		 */
		public List<TBCWayBill> getTbcWayBills() {
			return waitingWaybill;
		}
		public void setTbcWayBills(List<TBCWayBill> waitingWaybill) {
			this.waitingWaybill = waitingWaybill;
		}

		public NoNet getNoNet() {
			return noNet;
		}
		public void setNoNet(NoNet noNet) {
			this.noNet = noNet;
		}

		public Income getIncome() {
			return income;
		}
		public void setIncome(Income income) {
			this.income = income;
		}

        public Verify getVerify() {
            return verify;
        }

        public void setVerify(Verify verify) {
            this.verify = verify;
        }

        /**
         * Row of the waiting-waybill list. Amounts are float, so a value such as 0.1 is held only
         * approximately and should not be compared for exact equality. Numeric fields read 0 when
         * never set.
         */
        public static class TBCWayBill implements Serializable {
			float afterTaxFreight;
			String customerManagerName;
			String planDeliveryTime;
			float show4DriverFreight;
			/**
			 * 0 when never set, which cannot be told apart from a real id of 0.
			 */
			int waybillId;

            public int getWaybillId() {
                return waybillId;
            }

            public void setWaybillId(int waybillId) {
                this.waybillId = waybillId;
            }

            public float getShow4DriverFreight() {
				return show4DriverFreight;
			}
			public void setShow4DriverFreight(float show4DriverFreight) {
				this.show4DriverFreight = show4DriverFreight;
			}
			public String getPlanDeliveryTime() {
				return planDeliveryTime;
			}
			public void setPlanDeliveryTime(String planDeliveryTime) {
				this.planDeliveryTime = planDeliveryTime;
			}
			public String getCustomerManagerName() {
				return customerManagerName;
			}
			public void setCustomerManagerName(String customerManagerName) {
				this.customerManagerName = customerManagerName;
			}
			public float getAfterTaxFreight() {
				return afterTaxFreight;
			}
			public void setAfterTaxFreight(float afterTaxFreight) {
				this.afterTaxFreight = afterTaxFreight;
			}
		}

		/**
		 * The int field has the same name as the outer verify field, so reading the number takes
		 * data.getVerify().getVerify().
		 */
		public static class Verify implements Serializable {
		    int verify;
		    String link;

            public int getVerify() {
                return verify;
            }

            public void setVerify(int verify) {
                this.verify = verify;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }

		/**
		 * Status number plus title and text strings. Status reads 0 and the strings null when not
		 * set.
		 */
		public static class Finance implements Serializable {
		    int status;
		    String title;
		    String text;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }

		/**
		 * Title, content and picture path for the no-network block. All of them are null unless
		 * set.
		 */
		public static class NoNet implements Serializable{
			String title;
			String content;
			String picPath;
			public String getTitle() {
				return title;
			}
			public void setTitle(String title) {
				this.title = title;
			}
			public String getContent() {
				return content;
			}
			public void setContent(String content) {
				this.content = content;
			}
			public String getPicPath() {
				return picPath;
			}
			public void setPicPath(String picPath) {
				this.picPath = picPath;
			}
		}

		/**
		 * A non-static inner class, so an instance can only be made from an existing data object,
		 * e.g. dataObj.new Income(). Java serialization writes that enclosing object along with
		 * it, which works because data is Serializable too.
		 */
		public class Income implements Serializable{
			int driverId;
			int orderNo;
			/**
			 * The rank and count are double while the ids are int, so fractional values survive
			 * only in these two fields.
			 */
			double rankPercentage;
			double statisticsCount;
			int statisticsId;
			public int getDriverId() {
				return driverId;
			}
			public void setDriverId(int driverId) {
				this.driverId = driverId;
			}
			public int getOrderNo() {
				return orderNo;
			}
			public void setOrderNo(int orderNo) {
				this.orderNo = orderNo;
			}
			public double getRankPercentage() {
				return rankPercentage;
			}
			public void setRankPercentage(double rankPercentage) {
				this.rankPercentage = rankPercentage;
			}
			public double getStatisticsCount() {
				return statisticsCount;
			}
			public void setStatisticsCount(double statisticsCount) {
				this.statisticsCount = statisticsCount;
			}
			public int getStatisticsId() {
				return statisticsId;
			}
			public void setStatisticsId(int statisticsId) {
				this.statisticsId = statisticsId;
			}
		}

		/**
		 * This is also an inner class of data, holding four strings. Dates stay as text and are
		 * not parsed here.
		 */
		public class TdOrders implements Serializable{
			String orderNumber;
			String serviceDate;
			String artificerName;
			String statusName;
			public String getOrderNumber() {
				return orderNumber;
			}
			public void setOrderNumber(String orderNumber) {
				this.orderNumber = orderNumber;
			}
			public String getServiceDate() {
				return serviceDate;
			}
			public void setServiceDate(String serviceDate) {
				this.serviceDate = serviceDate;
			}
			public String getArtificerName() {
				return artificerName;
			}
			public void setArtificerName(String artificerName) {
				this.artificerName = artificerName;
			}
			public String getStatusName() {
				return statusName;
			}
			public void setStatusName(String statusName) {
				this.statusName = statusName;
			}
		}

		/**
		 * An inner class of data, whose own nested classes are in turn inner classes of
		 * WaybillInfos. So a Waybill needs a WaybillInfos, and that needs a data object. A boolean
		 * flag reads false when never set.
		 */
		public class WaybillInfos implements Serializable {
			boolean identification;
			TruckCustomer truckCustomer;
			Waybill waybill;
			TruckRequire truckRequire;
			
			public TruckRequire getTruckRequire() {
				return truckRequire;
			}
			public void setTruckRequire(TruckRequire truckRequire) {
				this.truckRequire = truckRequire;
			}
			public boolean isIdentification() {
				return identification;
			}
			public void setIdentification(boolean identification) {
				this.identification = identification;
			}
			public TruckCustomer getTruckCustomer() {
				return truckCustomer;
			}
			public void setTruckCustomer(TruckCustomer truckCustomer) {
				this.truckCustomer = truckCustomer;
			}
			public Waybill getWaybill() {
				return waybill;
			}
			public void setWaybill(Waybill waybill) {
				this.waybill = waybill;
			}
			/**
			 * The only field is a nickname string, which is null unless set.
			 */
			public class TruckCustomer  implements Serializable {
				String nickname;

				public String getNickname() {
					return nickname;
				}
				public void setNickname(String nickname) {
					this.nickname = nickname;
				}
			}

			/**
			 * Holds three float amounts: afterTaxFreight, show4DriverFreight and estimateFreight.
			 * Which one is shown is not decided here. Each reads 0 when never set.
			 */
			public class Waybill implements Serializable{
				float afterTaxFreight;
				float show4DriverFreight;
				int waybillId;
				String waybillNo;
				float estimateFreight;
				String planDeliveryTime;
                /**
                 * The status text is already display-ready and is kept as a string. No status code
                 * is carried beside it.
                 */
                String statusViewText;

				public float getAfterTaxFreight() {
					return afterTaxFreight;
				}
				public void setAfterTaxFreight(float afterTaxFreight) {
					this.afterTaxFreight = afterTaxFreight;
				}

				public float getShow4DriverFreight() {
					return show4DriverFreight;
				}
				public void setShow4DriverFreight(float show4DriverFreight) {
					this.show4DriverFreight = show4DriverFreight;
				}
				public int getWaybillId() {
					return waybillId;
				}
				public void setWaybillId(int waybillId) {
					this.waybillId = waybillId;
				}
				public String getWaybillNo() {
					return waybillNo;
				}
				public void setWaybillNo(String waybillNo) {
					this.waybillNo = waybillNo;
				}
				public float getEstimateFreight() {
					return estimateFreight;
				}
				public void setEstimateFreight(float estimateFreight) {
					this.estimateFreight = estimateFreight;
				}
				public String getPlanDeliveryTime() {
					return planDeliveryTime;
				}
				public void setPlanDeliveryTime(String planDeliveryTime) {
					this.planDeliveryTime = planDeliveryTime;
				}
                public String getStatusViewText() {
                    return statusViewText;
                }
                public void setStatusViewText(String statusViewText) {
                    this.statusViewText = statusViewText;
                }
			}

			/**
			 * It holds only an int id, so a missing value reads 0.
			 */
			public class TruckRequire implements Serializable{
				int taxRateId;

				public int getTaxRateId() {
					return taxRateId;
				}
				public void setTaxRateId(int taxRateId) {
					this.taxRateId = taxRateId;
				}
			}
		}

		/**
		 * A static nested class, so an ad can be created without an enclosing data object. All
		 * four strings are null unless set.
		 */
		public static class Ads implements Serializable {
			String picPath;
			String title;
			String aurl;
			String iconPath;
			public String getAurl() {
				return aurl;
			}
			public void setAurl(String aurl) {
				this.aurl = aurl;
			}
			public String getIconPath() {
				return iconPath;
			}
			public void setIconPath(String iconPath) {
				this.iconPath = iconPath;
			}
			public String getPicPath() {
				return picPath;
			}
			public void setPicPath(String picPath) {
				this.picPath = picPath;
			}
			public String getTitle() {
				return title;
			}
			public void setTitle(String title) {
				this.title = title;
			}
		}

        /**
         * This inner class holds two int counts. Both read 0 when never set, so a missing block
         * and a real zero look the same once the block exists.
         */
        public class YesterdayIncome implements Serializable{
            int yesterdayWaybillTotal;
            int poolCount;

            public int getYesterdayWaybillTotal() {
                return yesterdayWaybillTotal;
            }

            public void setYesterdayWaybillTotal(int yesterdayWaybillTotal) {
                this.yesterdayWaybillTotal = yesterdayWaybillTotal;
            }

            public int getPoolCount() {
                return poolCount;
            }

            public void setPoolCount(int poolCount) {
                this.poolCount = poolCount;
            }
        }

	}
}
