/*
 * Builds a report record from the type, content and detail, sends it with d.a.b, and calls g.b
 * only when that send returns true, with b.b(agent, true) and b.b(agent, false) bracketing the
 * whole attempt.
 */
package unnamed;

public class CrashSendThread extends Thread {
	private final int reportType;
	private final String content;
	private final String detail;

	final com.testin.agent.a.b agent;

	public CrashSendThread(com.testin.agent.a.b agent, int reportType, String content, String detail){
		this.agent = agent;
		this.reportType = reportType;
		this.content = content;
		this.detail = detail;
	}
	
	@Override
	public void run() {
		com.testin.agent.a.b.b(agent, true);
		com.testin.agent.b.a rd = 
			com.testin.agent.d.a.a(com.testin.agent.a.b.a(agent), reportType, 11, content, detail,"");
		boolean succ =com.testin.agent.d.a.b(com.testin.agent.a.b.a(agent), rd);
		if(succ){
			try{
				// A failure here is only logged; the trailing b.b(agent, false) still runs.
				com.testin.agent.a.g.b(com.testin.agent.a.b.a(agent));
			} catch(Exception e) {
				com.testin.agent.base.b.c("TesetinCrashHandler", "an error occured, because" + e.toString());
			}
		}
		com.testin.agent.a.b.b(agent, false);
		super.run();
	}

}
