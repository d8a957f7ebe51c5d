package net.bradelia.api.bean.job;

import net.bradelia.api.bean.ServerJobCardBean;

/**
 * The same job at another store of the city: a job card (job, its place and its boss), shown in
 * the job page's many-stores row and opened from it.
 */
public class ServerSameCityJobsPoiBean extends ServerJobCardBean {
}
