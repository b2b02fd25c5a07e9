/*
 * Builds a report record and, depending on what d.e.b returns, either passes it to b.a(agent, rd)
 * or sends it with d.a.a; any other return value drops the record.
 */
package unnamed;

public class ReportThread extends Thread {
	private final int reportType;
	private final String content;
	private final String detail;

	final com.testin.agent.a.b agent;

	public ReportThread(com.testin.agent.a.b agent, int reportType, String content, String detail){
		this.agent = agent;
		this.reportType = reportType;
		this.content = content;
		this.detail = detail;
	}
	
	@Override
	public void run() {
		com.testin.agent.b.a rd = com.testin.agent.d.a.a(com.testin.agent.a.b.a(agent), 
				reportType,10,"",content,detail);

		switch(com.testin.agent.d.e.b(com.testin.agent.a.b.a(agent))){
		case 0:
			com.testin.agent.a.b.a(agent, rd);
			break;
		case 1:
			try {
				com.testin.agent.d.a.a(com.testin.agent.a.b.a(agent), rd);
			}catch(Exception e) {
				com.testin.agent.a.b.a(e);
			}finally{
				// Runs whether or not the send threw, so b.a(agent, true) follows every case-1
				// attempt.
				com.testin.agent.a.b.a(agent, true);
			}
			break;
		default:
			break;
		}
		
		super.run();
	}

}
