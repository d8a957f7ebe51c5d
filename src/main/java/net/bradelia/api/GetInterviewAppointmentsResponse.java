/*
 * Carries only a list of ServerInterviewAppointmentBean entries, with no logic of its own.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerInterviewAppointmentBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetInterviewAppointmentsRequest.
 */
public class GetInterviewAppointmentsResponse extends HttpResponse {
    public List<ServerInterviewAppointmentBean> appointments;
}
