/*
 * Target of the Gson parse in WeatherUtil. The callback receives it only when both city and
 * weather0 are present.
 */
package tsou.lib.bean;

public class WeatherJsonBean {
	private City city;
	private Weather weather0;

	public City getCity() {
		return city;
	}

	public Weather getWeather0() {
		return weather0;
	}

	public static class City {
		private String city;

		public String getCity() {
			return city;
		}
	}

	public static class Weather {
		private String temperature;
		private String logo;

		public String getTemperature() {
			return temperature;
		}

		public String getLogo() {
			return logo;
		}
	}
}
